/*
 * Builds the JSON text for a check-in QR code by joining fixed short keys with the caller's
 * values, plus a constant source tag and operating system name.
 */
package com.melrara.checkindataprovider

class CheckInQrCodeDataProvider {

    fun getQRCodeData(
        date: Long,
        customerNumber: String,
        deviceType: DeviceType,
        appVersion: String,
        deviceId: String
    ): String {
        // date is written unquoted as a JSON number, while every other value is quoted. For
        // example, date 1000, customer "42" and PhoneDevice give
        // {"SR":"24GO","MB":"42","DT":1000,"TP":"P",…}.
        return """{"${Keys.Source}":"${Values.app24GO}",""" +
                """"${Keys.MemberNumber}":"$customerNumber",""" +
                """"${Keys.DateTime}":$date,""" +
                """"${Keys.DeviceType}":"${deviceType.key}",""" +
                """"${Keys.OperativeSystem}":"${Values.AndroidOS}",""" +
                """"${Keys.AppVersion}":"$appVersion",""" +
                """"${Keys.DeviceId}":"$deviceId"}"""
    }

    companion object {
        private object Keys {
            const val Source = "SR"
            const val MemberNumber = "MB"
            const val DateTime = "DT"
            const val DeviceType = "TP"
            const val OperativeSystem = "OS"
            const val AppVersion = "AP"
            const val DeviceId = "DI"
        }

        private object Values {
            const val app24GO = "24GO"
            const val AndroidOS = "Android"
        }
    }
}
