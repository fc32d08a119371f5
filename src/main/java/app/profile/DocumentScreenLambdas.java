/*
 * Holds fourteen composable lambdas that are created once, when the class is initialized, so every
 * reader of a field gets the same instance. Each lambda wraps a body taken from the ActionContent
 * or DocumentContent constants. Each is exposed as a public static field that composables can pass
 * into slots.
 */
package app.profile;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract and without instance members, so it is used only through its static fields.
 */
public abstract class DocumentScreenLambdas {
    public static final ComposableLambda actionSlot;
    public static final ComposableLambda bodySlot;
    public static final ComposableLambda captureSlot;
    public static final ComposableLambda confirmSlot;
    public static final ComposableLambda contentSlot;
    public static final ComposableLambda emptySlot;
    public static final ComposableLambda errorSlot;
    public static final ComposableLambda footerSlot;
    public static final ComposableLambda headerSlot;
    public static final ComposableLambda loadingSlot;
    public static final ComposableLambda overlaySlot;
    public static final ComposableLambda reviewSlot;
    public static final ComposableLambda sheetSlot;
    public static final ComposableLambda stateSlot;

    static {
        // Each call passes a fixed integer key, false for the tracked flag, and the block to run.
        // The Compose runtime uses the key to identify the lambda's group, so changing a key can
        // change how the runtime matches that lambda across recompositions.
        headerSlot = ComposableLambdaKt.composableLambdaInstance(1619719666, false, ActionContent.HEADER);
        bodySlot = ComposableLambdaKt.composableLambdaInstance(140416758, false, ActionContent.BODY);
        captureSlot = ComposableLambdaKt.composableLambdaInstance(-1945998330, false, DocumentContent.CAPTURE);
        reviewSlot = ComposableLambdaKt.composableLambdaInstance(-2023988601, false, DocumentContent.REVIEW);
        confirmSlot = ComposableLambdaKt.composableLambdaInstance(654811946, false, DocumentContent.CONFIRM);
        errorSlot = ComposableLambdaKt.composableLambdaInstance(456769875, false, DocumentContent.ERROR);
        loadingSlot = ComposableLambdaKt.composableLambdaInstance(759657266, false, DocumentContent.LOADING);
        actionSlot = ComposableLambdaKt.composableLambdaInstance(-1927338220, false, ActionContent.ACTION);
        stateSlot = ComposableLambdaKt.composableLambdaInstance(-1553272639, false, ActionContent.STATE);
        contentSlot = ComposableLambdaKt.composableLambdaInstance(1482333802, false, ActionContent.CONTENT);
        overlaySlot = ComposableLambdaKt.composableLambdaInstance(43216147, false, ActionContent.OVERLAY);
        footerSlot = ComposableLambdaKt.composableLambdaInstance(-1474141239, false, ActionContent.FOOTER);
        sheetSlot = ComposableLambdaKt.composableLambdaInstance(1381708402, false, ActionContent.SHEET);
        emptySlot = ComposableLambdaKt.composableLambdaInstance(1973436519, false, ActionContent.EMPTY);
    }
}
