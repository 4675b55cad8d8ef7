package dao

import androidx.room.Dao

/**
 * Access to table `emergency_information`. Database.emergencyInformationDao() returns the one instance.
 */
@Dao
interface EmergencyInformationDao
