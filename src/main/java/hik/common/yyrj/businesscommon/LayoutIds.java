/*
 * Re-exports the layout resources of the privacy, history, service protocol and business
 * activation screens from the generated R, each under the camel-case form of its layout name.
 */
package hik.common.yyrj.businesscommon;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutIds {
    public static final int activateBusinessAgreement = R.layout.activate_business_agreement;
    public static final int dialogPrivacyAgreement = R.layout.dialog_privacy_agreement;
    public static final int dialogPrivacyHistory = R.layout.dialog_privacy_history;
    public static final int fragmentPrivacyContent = R.layout.fragment_privacy_content;
    public static final int fragmentServiceProtocol = R.layout.fragment_service_protocol;
    public static final int itemHistoryVersion = R.layout.item_history_version;

    /**
     * Private, so the class is never instantiated.
     */
    private LayoutIds() {
    }
}
