#!/bin/bash
# Makes the Facebook stand-in's key stores (stubs/com/facebook/standin), if missing:
#   target/fb-standin/server.p12  its key and self-signed certificate for www.facebook.com
#   target/fb-standin/trust.p12   that certificate as the run's trust store
# Both PKCS12, password "standin". Run from the project root.
set -euo pipefail
D=target/fb-standin
PASS=standin
mkdir -p $D
if [ ! -f $D/server.p12 ]; then
  rm -f $D/trust.p12
  keytool -genkeypair -alias www.facebook.com -keyalg RSA -keysize 2048 -validity 36500 \
    -dname CN=www.facebook.com -ext SAN=dns:www.facebook.com \
    -storetype PKCS12 -keystore $D/server.p12 -storepass $PASS -keypass $PASS
fi
if [ ! -f $D/trust.p12 ]; then
  keytool -exportcert -rfc -alias www.facebook.com -keystore $D/server.p12 -storepass $PASS -file $D/server.crt
  keytool -importcert -noprompt -alias www.facebook.com -file $D/server.crt \
    -storetype PKCS12 -keystore $D/trust.p12 -storepass $PASS
fi
