package sdk

import javax.inject.Inject

import line.LineSdkWrapper

/** Hands the LINE SDK's wrapper to the screens that log in with LINE. */
class LineSdkHolder @Inject constructor(val sdk: LineSdkWrapper)
