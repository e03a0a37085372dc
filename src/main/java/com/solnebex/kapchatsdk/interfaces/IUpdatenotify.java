package com.solnebex.kapchatsdk.interfaces;

// when we want to notify all the classes we use it
public interface IUpdatenotify {
    void update(Boolean updateResponse);
}
