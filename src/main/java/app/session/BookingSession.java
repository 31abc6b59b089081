/*
 * Process-wide holder of booking state, created lazily by getInstance and shared by all callers.
 * It records a launch source with a flag for whether a booking was made with it, the zone message
 * ids already shown and the cancel survey choices the user picked; the getters return the live
 * collections, so changes made by callers affect the session itself.
 */
package app.session;

import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

@SuppressWarnings("WeakerAccess")
public class BookingSession {

    private static BookingSession instance = null;

    private String launchSource;
    private boolean bookedWithLaunchSource;
    /**
     * HashSet drops duplicates, so adding an id already shown leaves the set unchanged.
     */
    private Set<String> shownZoneMessageIdList = new HashSet<>();
    private Vector<CancelSurveyChoice> userCancelSurveyChoices = new Vector<>();

    private BookingSession() {
    }

    public static BookingSession getInstance() {
        if (instance == null) {
            instance = new BookingSession();
        }
        return instance;
    }

    public final void setLaunchSource(String launchSource) {
        this.launchSource = launchSource;
        // A new launch source starts unbooked; markBookedWithLaunchSource must be called
        // afterwards to set the flag again.
        bookedWithLaunchSource = false;
    }

    public final void markBookedWithLaunchSource() {
        bookedWithLaunchSource = true;
    }

    public final void addShownZoneMessageId(String messageId) {
        shownZoneMessageIdList.add(messageId);
    }

    public final void clearShownZoneMessageIds() {
        shownZoneMessageIdList.clear();
    }

    public final void addUserCancelSurveyChoice(CancelSurveyChoice choice) {
        synchronized (this) {
            userCancelSurveyChoices.add(choice);
        }
    }

    public final void clearUserCancelSurveyChoices() {
        synchronized (this) {
            userCancelSurveyChoices.clear();
        }
    }

    public final String getLaunchSource() {
        return launchSource;
    }

    public final boolean isBookedWithLaunchSource() {
        return bookedWithLaunchSource;
    }

    public final Set<String> getShownZoneMessageIdList() {
        return shownZoneMessageIdList;
    }

    public final Vector<CancelSurveyChoice> getUserCancelSurveyChoices() {
        return userCancelSurveyChoices;
    }
}
