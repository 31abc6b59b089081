package com.salesforce.android.knowledge.ui.internal.logging;

/**
 * What each Knowledge usage event says of its source: the organization, deployment and application URL the
 * logger was created with, and whether it runs in a chat.
 */
class KbBasicInfo {
    final String organizationId;
    final String deploymentId;
    final String applicationUrl;
    final boolean inChat;

    KbBasicInfo(String organizationId, String deploymentId, String applicationUrl, boolean inChat) {
        this.organizationId = organizationId;
        this.deploymentId = deploymentId;
        this.applicationUrl = applicationUrl;
        this.inChat = inChat;
    }
}
