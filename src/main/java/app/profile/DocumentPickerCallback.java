/*
 * Result callback for a picker. When it receives a value, it casts it to Uri and hands it to
 * ProfileScreenKt.uploadDocument with the captured scope, repository and two mutable states,
 * tagged as the document front or back. The side is fixed at construction.
 */
package app.profile;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.briteren.app.data.repository.ServerProfileRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class DocumentPickerCallback implements Function1 {

    // 0 picks the document front, any other value the back
    public final int side;
    public final CoroutineScope scope;
    public final MutableState uploadState;
    public final ServerProfileRepository repository;
    public final MutableState resultState;

    public DocumentPickerCallback(CoroutineScope scope, MutableState uploadState, ServerProfileRepository repository, MutableState resultState, int side) {
        this.side = side;
        this.scope = scope;
        this.uploadState = uploadState;
        this.repository = repository;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(Object uri) {
        switch (this.side) {
            case 0:
                // A null result skips the upload and still returns Unit, so neither state is
                // touched here.
                if (uri != null) {
                    // The argument is cast to Uri, so a non-null value of any other type throws
                    // ClassCastException.
                    ProfileScreenKt.uploadDocument(this.scope, this.uploadState, this.repository, this.resultState, "doc_front", (Uri) uri);
                }
                return Unit.INSTANCE;
            default:
                if (uri != null) {
                    ProfileScreenKt.uploadDocument(this.scope, this.uploadState, this.repository, this.resultState, "doc_back", (Uri) uri);
                }
                return Unit.INSTANCE;
        }
    }
}
