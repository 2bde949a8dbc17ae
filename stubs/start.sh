#!/usr/bin/env bash
# Starts the game as its players ran it: builds it, starts the web server stand-in
# (stubs/ScoreServer.java) on 127.0.0.1:${PORT:-8080} serving target/classes, then the applet
# viewer stand-in (stubs/AppletViewer.java) with that server as the document base.
# Arguments are applet parameters, e.g.: bash stubs/start.sh wait=50 debug=1 score=0 lang=0
set -e
cd "$(dirname "$0")/.."
port=${PORT:-8080}
mvn -B -q package -DskipTests
java stubs/ScoreServer.java "$port" target/classes &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.2; done
java -cp target/classes stubs/AppletViewer.java "http://127.0.0.1:$port/" "$@"
