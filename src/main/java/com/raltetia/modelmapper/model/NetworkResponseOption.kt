package com.raltetia.modelmapper.model

import network.model.ResponseOption

/**
 * A response option of a creative (id, instance guid, token): the wire shape of ResponseOption.
 */
typealias NetworkResponseOption = ResponseOption
