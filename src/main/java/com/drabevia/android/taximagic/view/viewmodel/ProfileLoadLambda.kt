package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.ProfileViewState

internal suspend fun ProfileViewModel.loadProfileLambda() {
    val result = userDataRepository.loadProfile()
    val userProfile = if (result is RequestResult.Success) result.data else null
    // A successful load with no profile is still reported as a
    // failure carrying result.message.
    if (result !is RequestResult.Success ||
        userProfile == null
    ) {
        stateLiveData.value = ProfileViewState.GetUserProfileFailed(result.message)
    } else {
        stateLiveData.value = ProfileViewState.GetUserProfileSuccess(result.data)
    }
}
