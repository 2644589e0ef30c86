#!/usr/bin/env bash
# Runs a command with the stand-in of the app's servers (stubs/server/StubServer.java) up:
#   bash stubs/server/run.sh mvn -B test
# Makes target/stub-server/ with a self-signed certificate (server.p12, PKCS12, password changeit,
# SAN for the four hosts of ConstantUrl and localhost; server.pem is its certificate for curl) and
# a hosts file mapping the hosts to 127.0.0.1 (the pom's surefire argLine hands both to the test
# JVM), starts the server on 127.0.0.1:443 in the background, waits until it answers, runs the
# command, stops the server and exits with the command's status. Without a command it keeps the
# server up until it is stopped (Ctrl-C).
# Needs root (port 443), a JDK 17 (java, keytool) and tesseract-ocr for the VIN photo OCR.
set -u

cd "$(dirname "$0")/../.." || exit 1

DIR=target/stub-server
HOSTS="zz.carservice.example api2.carservice.example test-zz.carservice.example test-api2.carservice.example"
PORT=443

mkdir -p "$DIR"

if ! command -v tesseract > /dev/null; then
    echo "warning: tesseract not found (apt-get install -y tesseract-ocr): VIN photos will not be read" >&2
fi

if [ ! -f "$DIR/server.p12" ]; then
    SAN=""
    for h in $HOSTS localhost; do
        SAN="${SAN:+$SAN,}dns:$h"
    done
    keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=zz.carservice.example" -ext "SAN=$SAN" \
        -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
        -noprompt || exit 1
    rm -f "$DIR/server.pem"
fi
if [ ! -f "$DIR/server.pem" ]; then
    keytool -exportcert -rfc -alias stub-server -keystore "$DIR/server.p12" -storetype PKCS12 \
        -storepass changeit -file "$DIR/server.pem" || exit 1
fi

{
    for h in $HOSTS; do
        echo "127.0.0.1 $h"
    done
    echo "127.0.0.1 localhost"
} > "$DIR/hosts"

if (exec 3<> "/dev/tcp/127.0.0.1/$PORT") 2> /dev/null; then
    echo "127.0.0.1:$PORT is already in use (another stub server?)" >&2
    exit 1
fi

java stubs/server/StubServer.java stubs/server "$DIR" "$PORT" > "$DIR/server.out" 2>&1 &
SERVER_PID=$!

stop_server() {
    if kill -0 "$SERVER_PID" 2> /dev/null; then
        kill "$SERVER_PID"
        wait "$SERVER_PID" 2> /dev/null
    fi
}
trap stop_server EXIT
trap 'exit 130' INT
trap 'exit 143' TERM

# Any HTTP answer (also a 404) means the server is up.
answers() {
    if command -v curl > /dev/null; then
        curl -s -o /dev/null --max-time 5 --cacert "$DIR/server.pem" \
            --resolve "zz.carservice.example:$PORT:127.0.0.1" "https://zz.carservice.example:$PORT/"
    else
        (exec 3<> "/dev/tcp/127.0.0.1/$PORT") 2> /dev/null
    fi
}

for _ in $(seq 1 120); do
    if ! kill -0 "$SERVER_PID" 2> /dev/null; then
        echo "stub server did not start:" >&2
        cat "$DIR/server.out" >&2
        exit 1
    fi
    if answers; then
        break
    fi
    sleep 0.5
done
if ! answers; then
    echo "stub server does not answer on 127.0.0.1:$PORT" >&2
    exit 1
fi
echo "stub server up (pid $SERVER_PID, log $DIR/server.log)"

if [ $# -eq 0 ]; then
    wait "$SERVER_PID"
    exit $?
fi

"$@"
exit $?
