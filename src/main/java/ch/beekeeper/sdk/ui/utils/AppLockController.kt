package ch.beekeeper.sdk.ui.utils

import javax.inject.Inject

/** Handed to every screen by the DI wiring for the app lock. */
class AppLockController @Inject constructor()
