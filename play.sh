#!/usr/bin/env bash
# Starts the game: builds it, then runs ddhActivity under Robolectric as a program that reads
# commands on standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore com.elvario.wy.PlayConsole
