/*
 * Static holder for ten composable lambda instances, built once when the class initialises and
 * then shared by every caller. Each one wraps a content block from ActionContent or one of the
 * ComposableLambdaHolder singletons. Every instance has its own fixed integer key and is created
 * with tracking off (false). Because the fields are final statics, the same lambda object is
 * reused across recompositions instead of being rebuilt.
 */
package app.map;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MapComposables {
    /**
     * Reading any of these fields first forces ActionContent and the holder classes to load, since
     * the blocks are resolved during this class's static initialisation.
     */
    public static final ComposableLambda markerContentLambda = ComposableLambdaKt.composableLambdaInstance(-1252548433, false, ActionContent.markerContent);
    public static final ComposableLambda routeLabelLambda = ComposableLambdaKt.composableLambdaInstance(1709879243, false, ComposableLambdaHolderB.INSTANCE);
    public static final ComposableLambda zoomControlLambda = ComposableLambdaKt.composableLambdaInstance(20276955, false, ActionContent.zoomControl);
    public static final ComposableLambda locateButtonLambda = ComposableLambdaKt.composableLambdaInstance(-929425170, false, ActionContent.locateButton);
    public static final ComposableLambda routeCardLambda = ComposableLambdaKt.composableLambdaInstance(-626058929, false, ComposableLambdaHolderC.INSTANCE);
    public static final ComposableLambda searchBarLambda = ComposableLambdaKt.composableLambdaInstance(778913350, false, ComposableLambdaHolderD.INSTANCE);
    public static final ComposableLambda legendLambda = ComposableLambdaKt.composableLambdaInstance(1578487879, false, ComposableLambdaHolderE.INSTANCE);
    public static final ComposableLambda toolbarLambda = ComposableLambdaKt.composableLambdaInstance(-1916904888, false, ComposableLambdaHolderF.INSTANCE);
    public static final ComposableLambda statusLambda = ComposableLambdaKt.composableLambdaInstance(-1705484804, false, ActionContent.status);
    public static final ComposableLambda overlayLambda = ComposableLambdaKt.composableLambdaInstance(-1008367654, false, ActionContent.overlay);
}
