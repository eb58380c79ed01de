// Stand-in: the device system's play-state parcelable (stubs/java holds the class).
package com.renmeren.remotecontrol;

parcelable CurrentStateItem;
