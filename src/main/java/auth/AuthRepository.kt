package auth

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The club account's sign-in state. The sign-in and logout screens add what they call.
 */
@Singleton
class AuthRepository @Inject constructor()
