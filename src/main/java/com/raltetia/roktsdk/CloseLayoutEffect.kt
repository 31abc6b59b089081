/*
 * Returns the CloseLayout effect each time this function object is invoked.
 */
package com.raltetia.roktsdk

private object CloseLayoutEffect : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.CloseLayout
}
