/*
 * Stand-in for the app's native libraries (edge detection, page enhancement, picture cropping),
 * which the crop screen loads with System.loadLibrary before it starts. Their work is done by the
 * Java stand-ins RTT, FTT and PicNative in stubs/; this library only lets the load succeed under
 * the name the screen asks for. The build compiles it with the machine's gcc into
 * target/native/lib.so (the file name the JVM maps that name to), on the tests' library path.
 */
int i2_native_stand_in(void) {
    return 0;
}
