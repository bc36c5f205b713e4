package com.renvazo.renvazo.server.robotserver;

/**
 * Listener of a robot's LAN link, taken by RobotSocket.setRobotStateInterface.
 */
public interface RobotStateInterface {
}
