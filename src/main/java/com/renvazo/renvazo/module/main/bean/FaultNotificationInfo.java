package com.renvazo.renvazo.module.main.bean;

/**
 * Per-robot record of the fault notification, stored as JSON by YouRenPreferences
 * (setRobotFaultNotification / getRobotFaultNotification).
 */
public class FaultNotificationInfo {
}
