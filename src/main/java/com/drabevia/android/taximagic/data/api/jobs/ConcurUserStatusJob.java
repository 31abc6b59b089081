/*
 * Asks the Concur user status service whether the current user is a Concur user and whether
 * receipts go to Concur, then writes both flags onto the AppState user. The request uses the
 * user's email and the stored password. The constructor injects the service and bus from the
 * application graph, so the job is ready to run as soon as it exists.
 */
package com.drabevia.android.taximagic.data.api.jobs;

import android.content.Context;

import com.path.android.jobqueue.Params;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.service.ConcurUserStatusService;
import com.drabevia.android.taximagic.data.model.ConcurUserStatus;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.Utils;

import javax.inject.Inject;

public class ConcurUserStatusJob extends AuthorizedJob {

    //  services
    @Inject
    ConcurUserStatusService concurUserStatusService;

    //  bus
    @Inject
    AndroidBus androidBus;

    public ConcurUserStatusJob(Context context) {
        super(createParams());
        // Injection must finish inside the constructor, because b() dereferences
        // concurUserStatusService with no null check.
        TaxiMagicApplication.get(context).inject(this);
    }

    //  builds the params passed to super()
    private static Params createParams() {
        Params params = new Params();
        params.a = true;
        return params;
    }

    @Override
    public final void b() throws Throwable {
        // If the service returns null, the next line throws before either user flag is changed.
        ConcurUserStatus status = concurUserStatusService.concurUserStatus(AppState.getInstance().getUser().getEmail(), AppProperties.getInstance().getUserPassword());
        AppState.getInstance().getUser().setConcurUser(status.isConcurUser);
        AppState.getInstance().getUser().setSendReceiptToConcur(status.toggleState);
    }

    @Override
    protected final void c() {
        // Keeps any message AuthorizedJob's a(Throwable) recorded, such as "Unauthorized" for a
        // 401, and falls back to "job canceled" when it is blank.
        errorMessage = Utils.isBlank(errorMessage) ? "job canceled" : errorMessage;
    }
}
