#!/usr/bin/env bash
# The chat SDK's XMPP server: Debian's prosody on loopback port 5222 (the port KapchatService uses),
# domain "localhost", with a self-signed certificate that target/prosody/truststore.p12 holds (the
# tests and the start point javax.net.ssl.trustStore at it), MAM (as urn:xmpp:mam:1, tools/mod_mam1.lua)
# and carbons (no offline storage: history comes from the archive), and the support agent user the
# chat login hands out. Everything lives under target/prosody/. Idempotent: a prosody
# already started from this config is reused.
#   bash tools/prosody.sh        start (or reuse) and wait until it listens
#   bash tools/prosody.sh stop   stop the one started from this config
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
dir=$base/target/prosody
cfg=$dir/prosody.cfg.lua
domain=localhost
ctl() { prosodyctl --config "$cfg" "$@"; }

if [ "${1:-}" = stop ]; then
  [ -f "$dir/prosody.pid" ] && kill "$(cat "$dir/prosody.pid")" 2>/dev/null || true
  exit 0
fi

listening() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
if [ -f "$dir/prosody.pid" ] && kill -0 "$(cat "$dir/prosody.pid")" 2>/dev/null && listening; then
  exit 0
fi
if listening; then
  # Installing Debian's package may have started the system-wide prosody on the same port.
  (service prosody stop || prosodyctl stop) >/dev/null 2>&1 || true
  sleep 1
fi
if listening; then
  echo "port 5222 is taken by another process; stop it first" >&2
  exit 1
fi

mkdir -p "$dir/data" "$dir/certs"
if [ ! -f "$dir/certs/$domain.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$domain" \
    -addext "subjectAltName=DNS:$domain,IP:127.0.0.1" \
    -keyout "$dir/certs/$domain.key" -out "$dir/certs/$domain.crt" 2>/dev/null
  rm -f "$dir/truststore.p12"
  keytool -importcert -noprompt -alias kapchat -file "$dir/certs/$domain.crt" \
    -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
cat > "$cfg" <<CFG
-- Written by tools/prosody.sh
run_as_root = true
daemonize = true
pidfile = "$dir/prosody.pid"
data_path = "$dir/data"
log = { info = "$dir/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }
c2s_require_encryption = true
authentication = "internal_hashed"
plugin_paths = { "$base/tools" }
modules_enabled = { "disco", "roster", "saslauth", "tls", "carbons", "mam", "mam1", "ping", "posix" }
modules_disabled = { "s2s", "offline" }
default_archive_policy = true
archive_expires_after = "1w"
limits = { c2s = { rate = "1mb/s" } }
certificates = "$dir/certs"
ssl = { certificate = "$dir/certs/$domain.crt", key = "$dir/certs/$domain.key" }
VirtualHost "$domain"
CFG

# The support agent the chat login hands out (KapchatLoginResponse "sid").
ctl register support "$domain" support >/dev/null
ctl start >/dev/null 2>&1 || prosody --config "$cfg"
for _ in $(seq 1 100); do
  listening && exit 0
  sleep 0.1
done
echo "prosody did not start; see $dir/prosody.log" >&2
exit 1
