/*
 * Click handler shared by ActivityThirdPartyBind's buttons, pairing each bind button with its
 * bind-again twin so both indexes of a pair run the same action. openEditAsiaMiles and
 * openFunNowBind open screens directly. loadFamilyMartLoginPage only asks the view model for a
 * page address, which ThirdPartyObserverLambda's index 0 then opens.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.View;

/**
 * ActivityThirdPartyBind's buttons. 0 and 1: bind or edit the Asia Miles number; 2 and 3: bind
 * FunNow (again); 4 and 5: bind FamilyMart (again) on its login page; 6: ask for the points again.
 */
public final class ThirdPartyClickListener implements View.OnClickListener {
    private final ActivityThirdPartyBind activity;
    private final int index;

    public ThirdPartyClickListener(ActivityThirdPartyBind activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
            case 1:
                activity.openEditAsiaMiles();
                break;
            case 2:
            case 3:
                activity.openFunNowBind();
                break;
            case 4:
            case 5:
                activity.getViewModel().loadFamilyMartLoginPage();
                break;
            // Every index above 5 takes this branch and refreshes both point requests, not only
            // index 6.
            default:
                activity.getViewModel().loadFunNowPoint();
                activity.getViewModel().loadThirdPartyPoint();
                break;
        }
    }
}
