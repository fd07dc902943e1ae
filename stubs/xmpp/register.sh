#!/bin/bash
# Makes the chat account <user>@wx.example with password <pwd>, or resets its password if it exists
# (prosodyctl register; works whether prosody runs or not). The backend stand-in calls it when it
# registers a user. The runtime folder must be the one prosody was started with.
#   usage: stubs/xmpp/register.sh <user> <pwd> [runtime-folder]
set -euo pipefail
[ $# -ge 2 ] || { echo "usage: $0 <user> <pwd> [runtime-folder]"; exit 2; }
USER_NAME=$1
USER_PWD=$2
. "$(dirname "$0")/env.sh" "${3:-}"
exec prosodyctl --config "$XMPP_CFG" register "$USER_NAME" wx.example "$USER_PWD"
