/* Stand-in for the engine's native libraries (wiskia, xml2, wiengine, wiengine_binding, box2d,
   wisound): the build compiles this empty unit into each of them, so that ddhActivity's static
   block loads them as written. The Java stand-in in stubs/com/wiyun/engine does the engine's work. */
