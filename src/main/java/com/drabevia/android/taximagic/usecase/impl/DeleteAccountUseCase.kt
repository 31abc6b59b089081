package com.drabevia.android.taximagic.usecase.impl

/**
 * Account deletion. DeleteAccountViewModel creates it and then sends the deletion itself
 * (networkApi.deleteAccount with the user id, DELETE v1/users/{id}), so it holds no members.
 */
class DeleteAccountUseCase
