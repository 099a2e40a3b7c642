/*
 * Screen listener for the float service: screen-on does nothing, and screen-off kills all tasks
 * when cleaning is enabled.
 */
package com.ralralia.cleanzzzz.desk;

class FloatServiceCallback implements ScreenListener {
  final FloatService service;
  
  FloatServiceCallback(FloatService floatService) {
    service = floatService;
  }
  
  @Override
  public void onScreenOn() {
  
  }
  
  @Override
  public void onScreenOff() {
    if (service.cleanEnabled) {
      service.killAllTasks();
    }
  }
}
