/*
 * Callback that delivers mailbox settings on success, or an error.
 */
package com.dallalix.storagelibrary.unity;

import com.dallalix.storagelibrary.model.MailboxInfo;

public interface IMailboxCallback {
    void onFinish(MailboxInfo mailboxInfo);

    void onError(Throwable error);
}
