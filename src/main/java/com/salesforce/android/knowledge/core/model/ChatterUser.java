package com.salesforce.android.knowledge.core.model;

/**
 * The community (Chatter) user who created or last modified an article version.
 */
public interface ChatterUser {
}
