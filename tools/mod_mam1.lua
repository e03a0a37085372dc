-- Written for this project's chat server (tools/prosody.sh). The chat SDK's Smack 4.2 speaks
-- Message Archive Management as urn:xmpp:mam:1, which prosody 0.12's mod_mam no longer serves
-- (it speaks urn:xmpp:mam:2, the same protocol under a new namespace). This module announces
-- mam:1 on the server and hands mam:1 queries and preferences to mod_mam as mam:2, renaming the
-- namespace back on everything mod_mam answers to that request.
local st = require "util.stanza";

local mam1, mam2 = "urn:xmpp:mam:1", "urn:xmpp:mam:2";

module:depends("mam");
module:add_feature(mam1);

-- Renames the namespace "from" to "to" on the elements and in the text (FORM_TYPE) of a stanza.
local function rename(stanza, from, to)
	if stanza.attr.xmlns == from then stanza.attr.xmlns = to; end
	for i, child in ipairs(stanza) do
		if type(child) == "string" then
			if child == from then stanza[i] = to; end
		else
			rename(child, from, to);
		end
	end
	return stanza;
end

-- The session as mod_mam sees it: what it sends goes out with mam:1 again.
local function mam1_session(origin)
	return setmetatable({
		send = function(stanza) return origin.send(rename(st.clone(stanza), mam2, mam1)); end;
	}, { __index = origin, __newindex = origin });
end

for _, name in ipairs({ "query", "prefs" }) do
	module:hook("iq/self/" .. mam1 .. ":" .. name, function(event)
		local stanza = rename(st.clone(event.stanza), mam1, mam2);
		local proxied = { origin = mam1_session(event.origin), stanza = stanza };
		return module:fire_event("iq-" .. stanza.attr.type .. "/self/" .. mam2 .. ":" .. name, proxied)
			or module:fire_event("iq/self/" .. mam2 .. ":" .. name, proxied);
	end);
end
