-- mod_offline_flexible: the part of XEP-0013 (Flexible Offline Message Retrieval) that the app uses, for
-- Prosody 0.12, which has no XEP-0013. The app's XmppConnectHelper calls Smack's
-- OfflineMessageManager.getMessages() (iq get <offline><fetch/></offline>) and deleteMessages()
-- (iq set <offline><purge/></offline>) before it sends its presence. Works on mod_offline's own store.
local st = require "util.stanza";
local datetime = require "util.datetime";

local xmlns_offline = "http://jabber.org/protocol/offline";
local store = module:open_store("offline", "archive");

-- fetch: send every stored message, marked with <offline><item node=id/></offline> (Smack collects the
-- messages carrying that extension) and the time it was stored, then the iq result
module:hook("iq-get/self/"..xmlns_offline..":offline", function(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.tags[1]:get_child("fetch") then
		local data = store:find(origin.username);
		if data then
			for id, msg, when in data do
				msg = st.clone(msg);
				msg:tag("delay", { xmlns = "urn:xmpp:delay", from = module.host, stamp = datetime.datetime(when) }):up();
				msg:tag("offline", { xmlns = xmlns_offline }):tag("item", { node = id }):up():up();
				origin.send(msg);
			end
		end
	end
	origin.send(st.reply(stanza));
	return true;
end);

-- purge: delete every stored message
module:hook("iq-set/self/"..xmlns_offline..":offline", function(event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.tags[1]:get_child("purge") then
		store:delete(origin.username);
	end
	origin.send(st.reply(stanza));
	return true;
end);
