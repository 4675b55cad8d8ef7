/*
 * Holds the rules JSON the tests parse: one rule set with the rules Commute and Visit, whose
 * filters the filter tests evaluate, plus a builder for single fence filters used on their own.
 */
package au.com.melmeren

/** A rules download as the backend sends it. */
object RulesFixture {
    /**
     * A 100 m circle at the given latitude and longitude 151.2, with the id serving as the name
     * too.
     */
    private fun fence(id: String, lat: Double) = """{"name":"$id","id":"$id",
        "geometry":{"geometryType":"circle","center":{"latitude":$lat,"longitude":151.2},"radius":100.0},
        "lastUpdateTime":"2024-05-01T00:00:00.000Z","creationTime":"2024-05-01T00:00:00.000Z"}"""

    fun fenceFilter(id: String, lat: Double) = """{"filterType":"fence","fence":${fence(id, lat)}}"""

    /**
     * Most interval fields count seconds: 2678400 is 31 days, and the time-of-day interval 7200
     * runs from 07:00 to 09:00, whereas the calendar-date interval 31 counts days. The valid area
     * spans latitudes -34 to -33 and longitudes 151 to 152, taking in the fences.
     */
    val JSON = """{"version":{"major":1,"minor":2,"revision":3},"rulesSet":{
      "id":"rs-1","creationTime":"2024-05-01T00:00:00.000Z",
      "validDateRange":{"start":"2024-05-01T00:00:00.000Z","interval":2678400.0},
      "validArea":{"geometryType":"boundingBox","northEast":{"latitude":-33.0,"longitude":152.0},
        "southWest":{"latitude":-34.0,"longitude":151.0}},
      "rules":[
        {"name":"Commute",
         "actions":[{"actionType":"message","message":"Welcome","title":"Hi"},
           {"actionType":"zoneCheckInOut","checkOut":false,"notifyApplication":true,"zoneId":"z1",
            "zoneName":"Station","zoneDescription":"d"}],
         "filter":{"filterType":"composite","operator":"AND","name":"all","filters":[
           {"filterType":"sequence","percentage":100.0,"timeOutSeconds":600,"filters":[
             ${fenceFilter("A", -33.80)},${fenceFilter("B", -33.82)}]},
           {"filterType":"speed","minimumSpeed":0.0,"maximumSpeed":20.0},
           {"filterType":"bearing","fromAngle":270.0,"toAngle":90.0},
           {"filterType":"timeOfDayRange","timeOfDayRange":{"start":{"hour":7,"minute":0,"seconds":0},"interval":7200.0}},
           {"filterType":"calendarDateRange","calendarDateRange":{"start":{"day":1,"month":5,"year":2024},"interval":31}}]}},
        {"name":"Visit",
         "actions":[{"actionType":"url","url":"https://example.com/visit"},
           {"actionType":"applicationNotification","customData":{"k":"v"}}],
         "filter":{"filterType":"percentageCrossed","percentage":100.0,"timeOutSeconds":60,"filters":[
           {"filterType":"speed","minimumSpeed":0.0,"maximumSpeed":10.0},
           {"filterType":"bearing","fromAngle":0.0,"toAngle":90.0}]}}]}}"""
}
