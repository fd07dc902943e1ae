# Sourced by the scripts. XMPP_HOME: this folder. XMPP_VAR: the runtime folder (data, certs, log, pid),
# taken from the argument given to the script, else from $XMPP_VAR, else <project>/target/prosody.
XMPP_HOME=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
export XMPP_HOME
XMPP_VAR=${1:-${XMPP_VAR:-$XMPP_HOME/../../target/prosody}}
mkdir -p "$XMPP_VAR/data"
XMPP_VAR=$(cd "$XMPP_VAR" && pwd)
export XMPP_VAR
export XMPP_CFG=$XMPP_HOME/prosody.cfg.lua
