package com.raltetia.modelmapper.model

import network.model.PageContext

/**
 * The page context of an experience response (page instance guid, page id, token): the wire shape of PageContext.
 */
typealias NetworkPageContext = PageContext
