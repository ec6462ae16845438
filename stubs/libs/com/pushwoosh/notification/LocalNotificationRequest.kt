/*
 * Stand-in for the Pushwoosh SDK's LocalNotificationRequest, which no registry here serves: the id of a scheduled
 * local notification.
 */
package com.pushwoosh.notification

class LocalNotificationRequest(val requestId: Int)
