// Stand-in: the device system's audio-player state parcelable (stubs/java holds the class).
package com.renmeren.remotecontrol;

parcelable RoseAudioItem;
