/*
 * Builds the identifier parameters for one tracking request. The constructor first takes any
 * pending time interval from static ValueUtils state. addTrackingParams then picks one primary
 * identifier by priority, putting its kind under "k" and its value under "u", and adds limit,
 * consent and stored-flag values around it. addAdIdentifiers attaches a secondary advertising or
 * app set id whenever the primary identifier is SDID or AMID.
 */
package analytics.singular;

import android.app.Application;
import android.content.SharedPreferences;
import app.analytics.TrackingConfig;

/**
 * Used to add information about the identifier type and the app set id to the request parameters.
 */
public class AsidParams extends ParamMap
{
    public AsidParams()
    {
        // ValueUtils.timeInterval is shared static state, and zero means no interval is pending.
        if (ValueUtils.timeInterval != 0.0D)
        {
            double d1 = ValueUtils.timeInterval;
            // The interval is reset before it is put, so only one instance reports it: a second
            // AsidParams built afterwards reads 0.0 and adds neither asid key.
            ValueUtils.timeInterval = 0.0;
            put("asid_timeinterval", String.valueOf(d1));
            put("asid_scope", String.valueOf(ValueUtils.scope));
        }
    }

    /**
     * Puts aifa when it is non-empty and ad tracking is not limited, and otherwise falls back to
     * asid; the early return keeps the two from being sent together.
     */
    public final void addAdIdentifiers(final ContentFactory content, final TrackingConfig tracking)
    {
        if (!ValueUtils.isEmpty(content.aifa) && !tracking.limitAdTracking)
        {
            put("aifa", content.aifa);
            return;
        }
        if (!ValueUtils.isEmpty(content.asid))
        {
            put("asid", content.asid);
        }
    }

    public final void addTrackingParams(final TrackRequest request, final boolean handleSkidnappingWorkflow)
    {
        final ContentFactory content = request.content;
        final TrackingConfig tracking = request.tracking;
        final Application application = request.application;
        this.put("i", content.instanceId);
        this.put("p", content.platform);
        if (tracking.limitAdTracking)
        {
            this.put("lim", "1");
        }
        // The resolved events decide the identifier below, while the flowEvents field read next
        // only gates the "cs" values.
        final Creative2.ChallengeFlowEvents challengeFlowEvents = Creative2.getInstance().resolve(SdkConfig.getConfig(), application);
        Creative2.ChallengeFlowEvents challengeFlowEvents2 = Creative2.getInstance().flowEvents;
        if (challengeFlowEvents2 != null)
        {
            SessionStore store = SdkConfig.getConfig().store;
            boolean b;
            // Uses the enabled flag of the configured store, or of the default store when none is
            // set; a disabled store adds "cs" as "0".
            if (store != null)
            {
                b = store.enabled;
            }
            else
            {
                b = SessionStore.getDefault().enabled;
            }
            if (!b)
            {
                this.put("cs", "0");
            }
        }

        // Priority is SDID, then AMID, AIFA, ASID and ANDI. Example: with no events id, an empty
        // amid, and a non-empty aifa while limitAdTracking is true, the AIFA branch is skipped and
        // asid is used if present.
        if (challengeFlowEvents != null && !ValueUtils.isEmpty(challengeFlowEvents.id) && (handleSkidnappingWorkflow || Creative2.getInstance().isActive(application)))
        {
            this.put("k", "SDID");
            this.put("u", challengeFlowEvents.id);
            this.addAdIdentifiers(content, tracking);

            if (Creative2.getInstance().flowEvents != null)
            {
                if (challengeFlowEvents.timeout == Creative2.ChallengeFlowEvents.TimeoutEvent.custom)
                {
                    this.put("cs", "1");
                }
            }
        }
        else if (!ValueUtils.isEmpty(content.amid))
        {
            this.put("amid", content.amid);
            this.put("k", "AMID");
            this.put("u", content.amid);
            this.addAdIdentifiers(content, tracking);
        }
        else if (!ValueUtils.isEmpty(content.aifa) && !tracking.limitAdTracking)
        {
            this.put("aifa", content.aifa);
            this.put("k", "AIFA");
            this.put("u", content.aifa);
        }
        else if (!ValueUtils.isEmpty(null))
        {
            this.put("k", "OAID");
            this.put("u", null);
            this.put("oaid", null);
            if (!ValueUtils.isEmpty(content.asid))
            {
                this.put("asid", content.asid);
            }

        }
        else if (!ValueUtils.isEmpty(content.asid))
        {
            this.put("k", "ASID");
            this.put("u", content.asid);
            this.put("asid", content.asid);
        }
        else if (!ValueUtils.isEmpty(content.andi) && !tracking.limitAdTracking)
        {
            this.put("k", "ANDI");
            this.put("u", content.andi);
            this.put("andi", content.andi);
        }

        // pasid is sent only when both ids are set, pasid is non-empty, and the two differ
        // ignoring case; a null asid drops pasid.
        if (content.pasid != null && !ValueUtils.isEmpty(content.pasid) && content.asid != null && !content.pasid.equalsIgnoreCase(content.asid))
        {
            this.put("pasid", content.pasid);
        }

        // Mode 0 is private, and a missing key reads as false, so "false" is sent.
        SharedPreferences sharedPref = application.getSharedPreferences("pref_asid_is_singular_id", 0);
        this.put("is_asid_singular_id", sharedPref.getBoolean("asid_is_singular_id", false) ? "true" : "false");
    }

}
