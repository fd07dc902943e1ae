-- Prosody 0.12 (Debian package) config of the chat server the app connects to (not /etc/prosody).
-- Folders come from the environment, set by env.sh:
--   XMPP_HOME = this folder (modules/)
--   XMPP_VAR  = runtime folder (data/, certs/, prosody.log, prosody.pid), e.g. target/prosody
local home = ENV_XMPP_HOME or "stubs/xmpp"
local var  = ENV_XMPP_VAR  or "target/prosody"

run_as_root = true               -- everything runs as root here; mod_posix refuses root otherwise
pidfile = var .. "/prosody.pid"
data_path = var .. "/data"       -- accounts, rosters, offline messages (internal file storage)
plugin_paths = { home .. "/modules" }   -- mod_offline_flexible (XEP-0013 fetch and purge)
log = { info = var .. "/prosody.log" }
certificates = var .. "/certs"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }             -- STARTTLS port
c2s_direct_tls_ports = { }
c2s_require_encryption = true
authentication = "internal_hashed"   -- SASL SCRAM-SHA-1 (and PLAIN after TLS)

modules_enabled = {
  "roster"; "saslauth"; "tls"; "disco"; "ping";
  "offline_flexible";            -- the app's OfflineMessageManager.getMessages()/deleteMessages()
}
modules_disabled = { "s2s"; "s2s_auth_certs" }   -- no server-to-server listener

-- the backend stand-in's certificate (stubs/server/server.p12, SAN wx.example), converted to PEM by
-- start-prosody.sh under the runtime folder
VirtualHost "wx.example"
  ssl = {
    certificate = var .. "/certs/wx.example.crt";
    key = var .. "/certs/wx.example.key";
  }
