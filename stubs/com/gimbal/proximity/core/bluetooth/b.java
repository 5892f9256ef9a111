// A stand-in for the Gimbal SDK's internal class b (not served by any Maven registry); the beacon
// manager only creates one, so it holds nothing.
package com.gimbal.proximity.core.bluetooth;

public class b {
}
