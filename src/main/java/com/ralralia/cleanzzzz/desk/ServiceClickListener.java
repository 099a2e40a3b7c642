package com.ralralia.cleanzzzz.desk;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
  final FloatService service;
  
  ServiceClickListener(FloatService floatService) {
    service = floatService;
  }
  
  @Override
  public void onClick(View view) {
    // Every click on the panel is forwarded to the service's tap counter.
    service.countTaps();
  }
}
