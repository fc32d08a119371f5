/*
 * Click handler with two behaviours, chosen by the constructor that built it. The first checks
 * that all documents are present and that the session is not in preview mode, and writes a message
 * to the message state if either check fails. Otherwise it launches SubmitDocumentsTask in the
 * scope. The second always launches ApproveUserAction in the scope with the flag, the message
 * state, the users repository and two profiles.
 */
package app.profile;

import androidx.compose.runtime.MutableState;

import com.briteren.app.data.AppSession;
import com.briteren.app.data.repository.ServerProfileRepository;
import com.briteren.app.data.repository.UsersRepository;
import com.briteren.app.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import app.ui.supervisor.ApproveUserAction;

public final class SubmitDocumentsAction implements Function0 {

    // 0 submits the documents, 1 launches ApproveUserAction
    public final int mode;
    public final CoroutineScope scope;
    public final boolean hasAllDocs;
    public final MutableState messageState;
    /**
     * These three fields hold different types per mode. In mode 0 they are a MutableState, a
     * ServerProfileRepository and a Function0; in mode 1 they are a UsersRepository and two
     * UserProfile values. invoke casts them by mode.
     */
    public final Object repositoryOrState;
    public final Object profile;
    public final Object fallback;

    /**
     * Sets mode 0. The server repository is stored in profile and the Function0 in fallback.
     */
    public SubmitDocumentsAction(boolean hasAllDocs, CoroutineScope scope, MutableState messageState, ServerProfileRepository serverRepository, Function0 fallbackAction, MutableState repositoryState) {
        this.mode = 0;
        this.hasAllDocs = hasAllDocs;
        this.scope = scope;
        this.messageState = messageState;
        this.profile = serverRepository;
        this.fallback = fallbackAction;
        this.repositoryOrState = repositoryState;
    }

    public SubmitDocumentsAction(CoroutineScope scopeArg, boolean hasAllDocsArg, MutableState messageStateArg, UsersRepository usersRepository, UserProfile profileArg, UserProfile fallbackArg) {
        this.mode = 1;
        this.scope = scopeArg;
        this.hasAllDocs = hasAllDocsArg;
        this.messageState = messageStateArg;
        this.repositoryOrState = usersRepository;
        this.profile = profileArg;
        this.fallback = fallbackArg;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ServerProfileRepository serverRepositoryArg = (ServerProfileRepository) this.profile;
                Function0 fallbackActionArg = (Function0) this.fallback;
                MutableState repositoryArgState = (MutableState) this.repositoryOrState;
                boolean hasAllDocsFlag = this.hasAllDocs;
                MutableState messageHandle = this.messageState;
                if (!hasAllDocsFlag) {
                    messageHandle.setValue("Faltan documentos para enviar.");
                } else if (((Boolean) AppSession.INSTANCE.getPreviewMode().getValue()).booleanValue()) {
                    messageHandle.setValue("Modo auditoria: no se envia documentacion.");
                } else {
                    SubmitDocumentsTask submitTask = new SubmitDocumentsTask(serverRepositoryArg, fallbackActionArg, repositoryArgState, messageHandle, null);
                    // The launch uses an empty context and default start, so the job runs in the
                    // scope's context and is scheduled at once. The null passed to the task is its
                    // continuation, which is supplied when the coroutine starts.
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, submitTask);
                }
                return Unit.INSTANCE;
            default:
                ApproveUserAction approveActionArg = new ApproveUserAction(
                        this.hasAllDocs,
                        this.messageState,
                        (UsersRepository) this.repositoryOrState,
                        (UserProfile) this.profile,
                        (UserProfile) this.fallback,
                        null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, approveActionArg);
                return Unit.INSTANCE;
        }
    }
}
