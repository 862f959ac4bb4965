-- Page builder for the app's WebViews (Lua 5.1).
--
-- The app calls html4Android(obj) with an HtmlLuaObject; obj:getJson() gives the page data as
-- JSON text:
--   _json   the entry (a word answer {key, uwid, json = {word, pron, def}}, a dictionary entry
--           {word, pron, def}, {stroke = {...}} or a lesson tree {lesson = ...} / {lessons = ...})
--   _meta   {dtype, dsec, platform}
--   _other  {html = page kind, textSize, is_in_scb, auto_uwid, magnifier, ...}
-- The result is one plain HTML page (or, for "phrase", the part the word page inserts through
-- onAjaxSuccess). Buttons talk to the app through the "telleto" bridge.

---------------------------------------------------------------- JSON

local json = {}

local function skip(s, i)
    local _, e = string.find(s, "^[ \t\r\n]*", i)
    return e + 1
end

local function utf8char(c)
    if c < 128 then
        return string.char(c)
    elseif c < 2048 then
        return string.char(192 + math.floor(c / 64), 128 + c % 64)
    elseif c < 65536 then
        return string.char(224 + math.floor(c / 4096), 128 + math.floor(c / 64) % 64, 128 + c % 64)
    end
    return string.char(240 + math.floor(c / 262144), 128 + math.floor(c / 4096) % 64,
        128 + math.floor(c / 64) % 64, 128 + c % 64)
end

local escapes = { b = "\b", f = "\f", n = "\n", r = "\r", t = "\t" }

local decodeValue

local function decodeString(s, i)
    local parts = {}
    i = i + 1
    while true do
        local c = string.sub(s, i, i)
        if c == "" then
            error("unterminated string")
        elseif c == '"' then
            return table.concat(parts), i + 1
        elseif c == "\\" then
            local e = string.sub(s, i + 1, i + 1)
            if e == "u" then
                local code = tonumber(string.sub(s, i + 2, i + 5), 16)
                i = i + 6
                if code >= 55296 and code < 56320 and string.sub(s, i, i + 1) == "\\u" then
                    local low = tonumber(string.sub(s, i + 2, i + 5), 16)
                    code = 65536 + (code - 55296) * 1024 + (low - 56320)
                    i = i + 6
                end
                table.insert(parts, utf8char(code))
            else
                table.insert(parts, escapes[e] or e)
                i = i + 2
            end
        else
            local j = string.find(s, '[\\"]', i)
            if not j then
                error("unterminated string")
            end
            table.insert(parts, string.sub(s, i, j - 1))
            i = j
        end
    end
end

decodeValue = function(s, i)
    i = skip(s, i)
    local c = string.sub(s, i, i)
    if c == "{" then
        local obj = {}
        i = skip(s, i + 1)
        if string.sub(s, i, i) == "}" then
            return obj, i + 1
        end
        while true do
            local key
            key, i = decodeString(s, skip(s, i))
            i = skip(s, i)
            if string.sub(s, i, i) ~= ":" then
                error("':' expected at " .. i)
            end
            obj[key], i = decodeValue(s, i + 1)
            i = skip(s, i)
            c = string.sub(s, i, i)
            i = i + 1
            if c == "}" then
                return obj, i
            elseif c ~= "," then
                error("',' expected at " .. i)
            end
        end
    elseif c == "[" then
        local arr = {}
        i = skip(s, i + 1)
        if string.sub(s, i, i) == "]" then
            return arr, i + 1
        end
        while true do
            local v
            v, i = decodeValue(s, i)
            table.insert(arr, v)
            i = skip(s, i)
            c = string.sub(s, i, i)
            i = i + 1
            if c == "]" then
                return arr, i
            elseif c ~= "," then
                error("',' expected at " .. i)
            end
        end
    elseif c == '"' then
        return decodeString(s, i)
    elseif string.sub(s, i, i + 3) == "true" then
        return true, i + 4
    elseif string.sub(s, i, i + 4) == "false" then
        return false, i + 5
    elseif string.sub(s, i, i + 3) == "null" then
        return nil, i + 4
    end
    local num = string.match(s, "^-?[%d%.eE%+%-]+", i)
    if not num then
        error("unexpected '" .. c .. "' at " .. i)
    end
    return tonumber(num), i + string.len(num)
end

function json.decode(s)
    return (decodeValue(s, 1))
end

local function quote(v)
    v = string.gsub(tostring(v), '[%c"\\]', function(c)
        if c == '"' or c == "\\" then
            return "\\" .. c
        end
        return string.format("\\u%04x", string.byte(c))
    end)
    return '"' .. v .. '"'
end

-- a flat object of strings, keys in the given order
function json.encode(keys, values)
    local parts = {}
    for _, k in ipairs(keys) do
        if values[k] ~= nil then
            table.insert(parts, quote(k) .. ":" .. quote(values[k]))
        end
    end
    return "{" .. table.concat(parts, ",") .. "}"
end

---------------------------------------------------------------- HTML helpers

local function esc(v)
    if v == nil then
        return ""
    end
    return (string.gsub(tostring(v), "[&<>\"']", {
        ["&"] = "&amp;", ["<"] = "&lt;", [">"] = "&gt;", ['"'] = "&quot;", ["'"] = "&#39;"
    }))
end

local function isEmpty(v)
    return v == nil or v == ""
end

-- a bridge call as an onclick attribute: telleto.method('json')
local function bridge(method, keys, values)
    return ' onclick="telleto.' .. method .. "(this.getAttribute('data-arg'))\" data-arg=\""
        .. esc(json.encode(keys, values)) .. '"'
end

local SCRIPT = [[
<script>
function byId(id) { return document.getElementById(id); }
function onRefreshFavorite(r) {
  var b = byId('scb');
  if (b) { b.className = r.is_in_scb == '1' ? 'scb in' : 'scb'; }
}
function onAjaxSuccess(r) {
  var box = byId('sub');
  if (box) { box.innerHTML = r.html; }
}
function onAjaxFailed(r) {}
function soundStart(r) { document.body.className = 'playing'; }
function soundEnd(r) { document.body.className = ''; }
// after the page has loaded: the first sound of the page plays
function autoPlayAudio() {
  var a = document.querySelector('a.sound');
  if (a) { a.click(); }
}
// learned marks: a lesson of the list ({lesson_key, level}), words of a lesson ({uwid0, uwid1, ...})
function markDone(id) {
  var e = byId(id);
  if (e) { e.className = 'done'; }
}
function updateLessonStatus(r) { markDone('lesson-' + r.lesson_key); }
function updateLessonWordsStatus(r) { for (var k in r) { markDone('word-' + r[k]); } }
// answers to telleto.refreshStudyStatus(key) and telleto.getItem(key), shown in the element of the key
function showValue(id, value) {
  var e = byId(id);
  if (e) { e.textContent = value; }
}
function onRefreshStudyStatus(r) { showValue('study-' + r.key, r.count); }
function onGetItem(r) { showValue('item-' + r.key, r.value); }
// long press on a word: the app cuts the word out of the text around the finger (highLight),
// then looks it up (query)
function popupDictCallback(r) {
  if (r.action == 'highLight' && (r.prevText + r.nextText) != '') {
    telleto.popupDict(JSON.stringify({action: 'query', query: r.prevText + r.nextText}));
  }
}
var pressed = 0;
document.addEventListener('touchstart', function (e) { pressed = Date.now(); });
document.addEventListener('touchend', function (e) {
  if (Date.now() - pressed < 500) { return; }
  var t = e.changedTouches[0];
  var at = document.caretRangeFromPoint ? document.caretRangeFromPoint(t.clientX, t.clientY) : null;
  if (at && at.startContainer.nodeType == 3) {
    var text = at.startContainer.data;
    telleto.popupDict(JSON.stringify({action: 'highLight',
        prevText: text.substring(0, at.startOffset), nextText: text.substring(at.startOffset)}));
  }
});
</script>
]]

local function page(other, body)
    local size = other.textSize or 14
    return '<!DOCTYPE html>\n<html><head><meta charset="utf-8">'
        .. '<meta name="viewport" content="width=device-width, initial-scale=1">'
        .. '<style>body{font-family:sans-serif;font-size:' .. esc(size) .. 'px;margin:12px;color:#333}'
        .. 'h1{font-size:1.6em;margin:0 0 6px}.pron{color:#3c96c8;margin:4px 0}'
        .. '.sound,.scb,.stroke{display:inline-block;margin:4px 8px 4px 0;color:#3c96c8}'
        .. '.scb.in{color:#e05a00}ol{padding-left:1.4em}.done::after{content:" \\2713";color:#27ae60}</style>\n'
        .. SCRIPT .. '</head><body>\n' .. body .. '\n</body></html>'
end

---------------------------------------------------------------- word

-- definitions: a string (senses split at ';'), a list of strings, or a list of {pos, def}
local function senses(def)
    local list = {}
    if type(def) == "string" then
        for part in string.gmatch(def, "[^;]+") do
            part = string.gsub(part, "^%s+", "")
            if part ~= "" then
                table.insert(list, part)
            end
        end
    elseif type(def) == "table" then
        for _, d in ipairs(def) do
            if type(d) == "table" then
                table.insert(list, ((d.pos and (d.pos .. " ")) or "") .. (d.def or ""))
            else
                table.insert(list, tostring(d))
            end
        end
    end
    return list
end

local function wordBlock(entry, uwid, other, withButtons)
    local word = entry.word or entry.key or ""
    local out = { '<div class="entry" id="w' .. esc(uwid) .. '">', '<h1 class="word">' .. esc(word) .. '</h1>' }
    for _, p in ipairs(entry.pron or {}) do
        if type(p) == "table" then
            local symbol = p.symbol or p.pinyin
            local line = '<div class="pron">'
            if not isEmpty(symbol) then
                line = line .. '<span class="symbol">[' .. esc(symbol) .. ']</span> '
            end
            if withButtons and not isEmpty(p.scode) then
                line = line .. '<a class="sound"' .. bridge("playSound",
                    { "key", "lang", "scode", "symbol", "startCallback", "endCallback" },
                    { key = word, lang = p.lang, scode = p.scode, symbol = symbol,
                      startCallback = "soundStart", endCallback = "soundEnd" }) .. '>&#9654;</a>'
            end
            table.insert(out, line .. '</div>')
        end
    end
    local list = senses(entry.def)
    if #list > 0 then
        table.insert(out, '<ol class="defs">')
        for _, s in ipairs(list) do
            table.insert(out, '<li>' .. esc(s) .. '</li>')
        end
        table.insert(out, '</ol>')
    end
    if withButtons then
        local buttons = ""
        if not isEmpty(uwid) then
            buttons = buttons .. '<a id="scb" class="scb' .. (other.is_in_scb == "1" and " in" or "") .. '"'
                .. bridge("addScb", { "uwid" }, { uwid = uwid }) .. '>&#9733;</a>'
        end
        local stroke = entry.stroke
        if type(stroke) == "table" and not isEmpty(stroke.sorder) then
            buttons = buttons .. '<a class="stroke"' .. bridge("popupPlayStroke", { "word", "online" },
                { word = stroke.word or word, online = "0" }) .. '>&#31508;</a>'
        end
        if buttons ~= "" then
            table.insert(out, '<div class="tools">' .. buttons .. '</div>')
        end
    end
    table.insert(out, '</div>')
    return table.concat(out, "\n")
end

-- a word answer carries the entry under "json"; a dictionary entry is the entry itself
local function entryOf(data)
    data = data or {}
    local entry = type(data.json) == "table" and data.json or data
    if type(entry.stroke) ~= "table" and type(data.stroke) == "table" then
        entry.stroke = data.stroke
    end
    return entry, data.uwid or entry.uwid
end

-- a sub-entry the app queued for the word (auto_uwid, a phrase) is asked for at once;
-- onAjaxSuccess shows it in #sub
local function wordPage(data, other)
    local entry, uwid = entryOf(data)
    local ask = ""
    if not isEmpty(other.auto_uwid) then
        ask = '\n<script>telleto.ajaxSearch(' .. quote(json.encode({ "uwid", "successCallback", "failedCallback" },
            { uwid = other.auto_uwid, successCallback = "onAjaxSuccess", failedCallback = "onAjaxFailed" })) .. ')</script>'
    end
    return page(other, wordBlock(entry, uwid, other, true) .. '\n<div id="sub"></div>' .. ask)
end

---------------------------------------------------------------- stroke

-- cvec: strokes split by ';', each "x,y x,y ..." on a 100 x 100 grid, drawn one after another
local function strokePage(data, other)
    local s = data.stroke or {}
    local svg = { '<svg viewBox="0 0 100 100" width="100%" height="100%">',
        '<rect x="1" y="1" width="98" height="98" fill="none" stroke="#ccc" stroke-dasharray="2"/>' }
    local n = 0
    for points in string.gmatch(s.cvec or "", "[^;]+") do
        table.insert(svg, '<polyline class="s" style="animation-delay:' .. string.format("%.1f", n * 0.8) .. 's" points="'
            .. esc(points) .. '" fill="none" stroke="#333" stroke-width="6" stroke-linecap="round"'
            .. ' pathLength="100" stroke-dasharray="100" stroke-dashoffset="100"/>')
        n = n + 1
    end
    table.insert(svg, '</svg>')
    local style = '<style>@keyframes draw{to{stroke-dashoffset:0}}'
        .. '.s{animation:draw .7s linear forwards}</style>'
    return page(other, style .. '<div class="stroke-page" data-strokes="' .. n .. '">'
        .. '<h1 class="word">' .. esc(s.word) .. ' <small>' .. esc(s.pinyins) .. '</small></h1>'
        .. table.concat(svg, "") .. '<div class="sorder">' .. esc(s.sorder) .. '</div></div>')
end

---------------------------------------------------------------- review

local function reviewPage(kind, data, other)
    local entry, uwid = entryOf(data)
    if kind == "review_fore" then
        local e = { word = entry.word or entry.key, pron = entry.pron }
        return page(other, '<div onclick="telleto.reviewFlip()">' .. wordBlock(e, uwid, other, false) .. '</div>')
    elseif kind == "review_back" then
        return page(other, wordBlock({ def = entry.def }, uwid, other, false))
    end
    return page(other, wordBlock(entry, uwid, other, true))
end

---------------------------------------------------------------- lesson

local function lessonName(node)
    local d = node.describe
    return (type(d) == "table" and (d.name or d.title)) or node.lesson_key
end

-- a lesson or word already learned (has_done from the app) carries the learned mark
local function done(node)
    return node.has_done == "1" and ' class="done"' or ""
end

local function lessonPage(data, other)
    local out = {}
    if type(data.lessons) == "table" then
        table.insert(out, '<ul class="lessons">')
        for _, node in ipairs(data.lessons) do
            table.insert(out, '<li id="lesson-' .. esc(node.lesson_key) .. '"' .. done(node) .. '><a'
                .. bridge("openLesson", { "lesson_key", "lesson_name", "lock_status" },
                { lesson_key = node.lesson_key, lesson_name = lessonName(node),
                  lock_status = type(node.describe) == "table" and node.describe.lock_status or "0" })
                .. '>' .. esc(lessonName(node)) .. '</a></li>')
        end
        table.insert(out, '</ul>')
    elseif type(data.lesson) == "table" then
        table.insert(out, '<h1>' .. esc(lessonName(data.lesson)) .. '</h1><ul class="words">')
        for _, w in ipairs(data.lesson.words or {}) do
            table.insert(out, '<li id="word-' .. esc(w.uwid) .. '"' .. done(w) .. '><a'
                .. bridge("openLessonWordDetailInLesson", { "uwid" }, { uwid = w.uwid })
                .. '>' .. esc(w.word or w.key) .. '</a></li>')
        end
        table.insert(out, '</ul>')
    end
    return page(other, table.concat(out, "\n"))
end

---------------------------------------------------------------- entry point

function html4Android(obj)
    local data = json.decode(obj:getJson())
    local other = data._other or {}
    local kind = other.html or ""
    local main = data._json or {}
    if kind == "stroke" then
        return strokePage(main, other)
    elseif kind == "phrase" then
        local entry, uwid = entryOf(main)
        return wordBlock(entry, uwid, other, true)
    elseif string.find(kind, "^review_") then
        return reviewPage(kind, main, other)
    elseif string.find(kind, "^lesson_") then
        return lessonPage(main, other)
    end
    return wordPage(main, other)
end
