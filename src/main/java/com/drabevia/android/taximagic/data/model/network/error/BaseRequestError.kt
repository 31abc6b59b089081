/*
 * Marker type shared by AuthErrors and ClientServiceErrors as request error bodies.
 */
package com.drabevia.android.taximagic.data.model.network.error

interface BaseRequestError
