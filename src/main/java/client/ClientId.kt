package client

import javax.inject.Inject

/** This app's client id as the home screen holds it (nothing reads it yet). */
class ClientId @Inject constructor()
