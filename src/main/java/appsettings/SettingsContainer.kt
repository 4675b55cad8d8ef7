package appsettings

import informationdata.InformationDataSource
import javax.inject.Inject

/**
 * The app's locally kept settings; [dataSource] holds which notices have been read.
 */
class SettingsContainer @Inject constructor(val dataSource: InformationDataSource)
