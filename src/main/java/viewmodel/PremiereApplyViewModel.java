/*
 * Holds the result screen's data. joinId is a plain field, so setting it notifies nobody, while
 * email and isLoggedIn can be observed and hold null until set.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A premiere application that went through (ActivityPremiereApplySuccess): its number, the email
 * the result is sent to, and whether the member is still logged in.
 */
public final class PremiereApplyViewModel extends ViewModel {
    public String joinId = "";
    public final MutableLiveData<String> email = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoggedIn = new MutableLiveData<>();
}
