#!/bin/bash
# Makes the backend stand-in's self-signed certificate, with every host name of ./hosts as a SAN
# (wx.example included: prosody uses the same certificate), and:
#   server.key, server.crt  PEM key and certificate (for prosody)
#   server.p12              key + certificate for the stand-in (password changeit)
#   truststore.p12          only that certificate, for -Djavax.net.ssl.trustStore (password changeit)
set -euo pipefail
cd "$(dirname "$0")"
names=$(grep -v '^#' hosts | awk '{for (i = 2; i <= NF; i++) print $i}' | sort -u)
san=$(for n in $names; do printf 'DNS:%s,' "$n"; done)IP:127.0.0.1
rm -f server.key server.crt server.p12 truststore.p12
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -sha256 \
  -keyout server.key -out server.crt -subj "/CN=app.example" -addext "subjectAltName=$san" 2>/dev/null
chmod 600 server.key
openssl pkcs12 -export -name server -inkey server.key -in server.crt -out server.p12 -passout pass:changeit
keytool -importcert -noprompt -alias server -file server.crt \
  -keystore truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null
echo "made server.key server.crt server.p12 truststore.p12 for: $(echo $names | tr '\n' ' ')"
