/*
 * Declares the single method through which a SensorPublisherServiceImp instance receives its field
 * injections.
 */
package com.github.pelsalix.sensorspot.data.sensorpublisherservice;

public interface SensorPublisherServiceImp_GeneratedInjector {
  void injectSensorPublisherServiceImp(
      SensorPublisherServiceImp sensorPublisherServiceImp);
}
