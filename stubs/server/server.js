// Stand-in for the app's backend: the REST API under /api/User/..., the socket.io event
// getHomeDetails, and the Firebase Realtime Database reads under /firebase/<path>.json.
// A small working server on 127.0.0.1 with in-memory state seeded from data.json.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const { Server } = require('socket.io');

const settings = {
  port: Number(process.env.STUB_PORT || 8765),
  androidVersion: Number(process.env.STUB_ANDROID_VERSION || 2),
  sessionSeconds: Number(process.env.STUB_SESSION_SECONDS || 86400),
  baseRate: Number(process.env.STUB_BASE_RATE || 0.5),
  referralBonus: Number(process.env.STUB_REFERRAL_BONUS || 0.1),
  minimumWithdraw: Number(process.env.STUB_MINIMUM_WITHDRAW || 10),
  contestSeconds: Number(process.env.STUB_CONTEST_SECONDS || 0), // 0: each contest's own length
};
const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const uploads = path.join(__dirname, 'uploads');
fs.mkdirSync(uploads, { recursive: true });

const users = [];
const history = [];       // mining sessions settled
const withdrawals = [];
const messages = [];      // contact form
const pings = [];
const rounds = [];        // contest rounds, open and drawn
const transactions = [];
const wins = [];
let nextId = 1;

const now = () => Date.now();
const stamp = (ms) => new Date(ms).toISOString().slice(0, 19).replace('T', ' ');
const money = (n) => n.toFixed(3);
const envelope = (code, msg, extra) => Object.assign({ ResponseCode: code, ResponseMsg: msg }, extra);
const findUser = (id) => users.find((u) => u.user_id === String(id));

function sessionEnd(u) { return u.miningStart + settings.sessionSeconds * 1000; }
function miningNow(u) { return u.miningStart != null && now() < sessionEnd(u); }
function currentRate(u) {
  const active = users.filter((r) => r.referrer === u.user_id && miningNow(r)).length;
  return settings.baseRate + settings.referralBonus * active;
}
function earned(u) {
  if (u.miningStart == null) return 0;
  const seconds = (Math.min(now(), sessionEnd(u)) - u.miningStart) / 1000;
  return seconds * u.sessionRate / 3600;
}
const balance = (u) => u.balance + earned(u);

function userData(u) {
  return {
    user_id: u.user_id, fname: u.fname, lname: u.lname, username: u.username, email: u.email,
    ref_email: u.ref_email, country: u.country, is_confirm: u.confirmed ? '1' : '0', ucode: u.username,
    total_coin: money(balance(u)), per_hour_mining: String(currentRate(u)),
    start_date: u.miningStart == null ? '' : stamp(u.miningStart), device_type: u.device_type,
    device_token: u.device_token, token: u.token || '', gender: u.gender, profile: u.profile,
  };
}

function homeDetails(u, code, msg) {
  const team = users.filter((r) => r.referrer === u.user_id);
  const mining = u.miningStart != null;
  return envelope(code || 1, msg || '', {
    total_amount: money(balance(u)),
    per_hour_mining: String(mining ? u.sessionRate : currentRate(u)),
    is_mining: mining,
    remaining_second: mining ? sessionEnd(u) - now() : 0,
    total_sec: String(settings.sessionSeconds),
    ref_user_count: String(team.filter(miningNow).length),
    ref_total_user_count: String(team.length),
    ref_data: team.map((r) => Object.assign(userData(r), { is_active: miningNow(r) ? '1' : '0', token: '' })),
    minimum_withdraw_amount: String(settings.minimumWithdraw),
    withdraw_text: `You can withdraw from ${settings.minimumWithdraw} coins.`,
    withdraw_button_text: 'Withdraw',
    isButtonEnable: '1',
    telegram_link: seed.telegram_link,
  });
}

function page(list, pageText, size) {
  const p = parseInt(pageText, 10);
  if (!(p >= 1)) return list;
  return list.slice((p - 1) * size, p * size);
}

// Contest rounds: a round that has ended is drawn (weighted by tickets) and the next one opens.
function openRound(c) {
  rounds.push({ contest_id: String(nextId++), contest: c, openedAt: now(), entries: {}, drawn: false });
}
const endsAt = (r) => r.openedAt + (settings.contestSeconds || r.contest.seconds) * 1000;
function drawRounds() {
  for (const c of seed.contests) {
    if (!rounds.some((r) => r.contest === c && !r.drawn)) openRound(c);
  }
  for (const r of rounds.filter((x) => !x.drawn && endsAt(x) <= now())) {
    r.drawn = true;
    const tickets = Object.entries(r.entries);
    const total = tickets.reduce((s, [, n]) => s + n, 0);
    if (total > 0) {
      let pick = Math.random() * total;
      const [winner] = tickets.find(([, n]) => (pick -= n) < 0) || tickets[tickets.length - 1];
      wins.push({ win_id: String(nextId++), user_id: winner, type: r.contest.type, title: r.contest.title,
        image: r.contest.image, win_amount: r.contest.win_amount, created_date: stamp(endsAt(r)), is_claim: '0' });
    }
    openRound(r.contest);
  }
}
function contestRow(r, u) {
  const c = r.contest;
  const total = Object.values(r.entries).reduce((s, n) => s + n, 0);
  return {
    contest_id: r.contest_id, title: c.title, image: c.image, name: c.name, price: c.price, win_amount: c.win_amount,
    user_joins: String(Object.keys(r.entries).length), user_entry: String(r.entries[u.user_id] || 0),
    total_tickets: String(total), remaining_second: String(endsAt(r) - now()), detail_text: c.detail_text,
  };
}

function savePicture(file, host) {
  if (!file) return null;
  const name = crypto.randomBytes(8).toString('hex') + '.png';
  fs.writeFileSync(path.join(uploads, name), file);
  return `http://${host}/uploads/${name}`;
}

// Endpoints that act for a signed-in user: a stale token answers 8.
const userField = {
  getHomeDetails: 'user_id', turnOnMining: 'user_id', setUserForMining: 'user_id', historyList: 'user_id',
  withdrowHistory: 'user_id', transectionHistory: 'user_id', changePassword: 'user_id', withdrawCoin: 'user_id',
  pingNoti: 'main_user_id', updateProfile: 'user_id', contestList: 'user_id', winContestList: 'user_id',
  winnersHistory: 'user_id', joinContest: 'user_id', claimPrice: 'user_id',
};

const api = {
  signUp(f, u, req) {
    const email = (f.email || '').trim().toLowerCase();
    if (!email || !f.username || !f.password) return envelope(0, 'Please fill in all fields.');
    if (users.some((x) => x.email === email)) return envelope(0, 'This email is already registered.');
    if (users.some((x) => x.username.toLowerCase() === f.username.toLowerCase())) return envelope(0, 'This username is taken.');
    let referrer = null;
    if (f.ref_email) {
      referrer = users.find((x) => x.username.toLowerCase() === f.ref_email.trim().toLowerCase());
      if (!referrer) return envelope(0, 'No user has this referral code.');
    }
    users.push({
      user_id: String(nextId++), fname: f.fname || '', lname: f.lname || '', username: f.username, email,
      ref_email: f.ref_email || '', referrer: referrer ? referrer.user_id : null, country: f.country || '',
      password: f.password, confirmed: false, token: null, device_type: '', device_token: '', gender: '',
      profile: savePicture(f.profile, req.headers.host) || '', balance: 0, miningStart: null, sessionRate: 0,
    });
    if (referrer) pushHomeDetails(referrer.user_id);
    return envelope(1, 'Registration successful. Please confirm your email address, then log in.');
  },
  login(f) {
    const u = users.find((x) => x.email === (f.email || '').trim().toLowerCase());
    if (!u || u.password !== f.password) return envelope(0, 'Invalid email or password.');
    if (!u.confirmed) return envelope(2, 'Your email address is not confirmed yet.');
    u.token = crypto.randomBytes(16).toString('hex');
    u.device_type = f.device_type || '';
    u.device_token = f.device_token || '';
    return envelope(1, 'Login successful.', { data: userData(u) });
  },
  resendConfirm(f) {
    const u = users.find((x) => x.email === (f.email || '').trim().toLowerCase());
    if (!u) return envelope(0, 'No account has this email address.');
    u.confirmed = true;
    return envelope(1, 'A confirmation mail has been sent. Your account is confirmed.');
  },
  forgotPassword(f) {
    const u = users.find((x) => x.email === (f.email || '').trim().toLowerCase());
    if (!u) return envelope(0, 'No account has this email address.');
    if (!u.confirmed) return envelope(2, 'Your email address is not confirmed yet.');
    return envelope(1, 'We have sent you a mail to reset your password.');
  },
  changePassword(f, u) {
    if (u.password !== f.old_password) return envelope(0, 'The old password is not correct.');
    u.password = f.new_password;
    return envelope(1, 'Your password has been changed.');
  },
  updateProfile(f, u, req) {
    if (f.username && users.some((x) => x !== u && x.username.toLowerCase() === f.username.toLowerCase())) {
      return envelope(0, 'This username is taken.');
    }
    for (const k of ['fname', 'lname', 'username', 'country']) if (f[k]) u[k] = f[k];
    u.profile = savePicture(f.profile, req.headers.host) || u.profile;
    return envelope(1, 'Your profile has been updated.', { data: userData(u) });
  },
  contactUs(f) {
    if (!f.email || !f.message) return envelope(0, 'Please fill in all fields.');
    messages.push({ name: f.name, email: f.email, subject: f.subject, message: f.message, created_date: stamp(now()) });
    return envelope(1, 'Thank you for your message. We will get back to you soon.');
  },
  logOut(f, _, req) {
    const u = findUser(f.user_id);
    if (!u) return envelope(0, 'Unknown user.');
    if (u.token === req.headers.token) u.token = null;
    return envelope(1, 'You have been logged out.');
  },
  getHomeDetails(f, u) { return homeDetails(u); },
  turnOnMining(f, u) {
    if (miningNow(u)) return envelope(0, 'Mining is already running.');
    if (u.miningStart != null) settle(u);
    u.miningStart = now();
    u.sessionRate = currentRate(u);
    if (u.referrer) {
      pushHomeDetails(u.referrer);
      setTimeout(() => pushHomeDetails(u.referrer), sessionEnd(u) - now());
    }
    return homeDetails(u, 1, 'Mining started.');
  },
  setUserForMining(f, u) {
    if (u.miningStart == null || miningNow(u)) return envelope(0, 'No finished mining session.');
    settle(u);
    return envelope(1, 'Mining session completed.');
  },
  historyList(f, u) {
    const rows = history.filter((h) => h.user_id === u.user_id).reverse();
    return envelope(1, '', { history_count: String(rows.length), data: page(rows, f.page, 10) });
  },
  withdrawCoin(f, u) {
    const coin = Number(f.coin);
    if (!(coin >= settings.minimumWithdraw)) return envelope(0, `The minimum withdraw amount is ${settings.minimumWithdraw} coins.`);
    if (coin > balance(u)) return envelope(0, 'You do not have enough coins.');
    if (!f.wallet_address) return envelope(0, 'Please enter your wallet address.');
    u.balance -= coin;
    withdrawals.push({ user_id: u.user_id, wallet_address: f.wallet_address, coin: String(coin), created_date: stamp(now()), isAds: '0' });
    return envelope(1, 'Your withdraw request has been received.');
  },
  withdrowHistory(f, u) {
    const rows = withdrawals.filter((w) => w.user_id === u.user_id).reverse();
    return envelope(1, '', { history_count: String(rows.length), data: page(rows, f.page, 10) });
  },
  pingNoti(f, u) {
    const member = findUser(f.user_id);
    if (!member || member.referrer !== u.user_id) return envelope(0, 'This user is not in your team.');
    pings.push({ from: u.user_id, to: member.user_id, created_date: stamp(now()) });
    return envelope(1, `A reminder has been sent to ${member.fname}.`);
  },
  Top50UserList() {
    const top = users.slice().sort((a, b) => balance(b) - balance(a)).slice(0, 50);
    return envelope(1, '', { data: top.map((u) => ({ username: u.username, total_coin: money(balance(u)), profile: u.profile })) });
  },
  CountryList() {
    const counts = {};
    for (const u of users) counts[u.country] = (counts[u.country] || 0) + 1;
    const data = Object.entries(counts).sort((a, b) => b[1] - a[1]).map(([country, n]) => ({ country, total_user: String(n) }));
    return envelope(1, '', { data });
  },
  getNews() { return envelope(1, '', { data: seed.news }); },
  contestList(f, u) {
    const tab = [];
    for (const c of seed.contests) if (!tab.some((t) => t.type === c.type)) tab.push({ name: c.name, type: c.type });
    return envelope(1, '', { tab, data: rounds.filter((r) => !r.drawn).map((r) => contestRow(r, u)) });
  },
  joinContest(f, u) {
    const r = rounds.find((x) => x.contest_id === f.contest_id && !x.drawn);
    const tickets = parseInt(f.total_ticket, 10);
    if (!r) return envelope(0, 'This contest has ended.');
    if (!(tickets >= 1)) return envelope(0, 'Please choose at least one ticket.');
    const cost = tickets * Number(r.contest.price);
    if (cost > balance(u)) return envelope(0, 'You do not have enough coins for these tickets.');
    u.balance -= cost;
    r.entries[u.user_id] = (r.entries[u.user_id] || 0) + tickets;
    transactions.push({ user_id: u.user_id, name: r.contest.title, history_date: stamp(now()), total_amount: String(cost), total_ticket: String(tickets) });
    return envelope(1, `You have joined ${r.contest.title} with ${tickets} ticket(s).`);
  },
  transectionHistory(f, u) {
    return envelope(1, '', { data: transactions.filter((t) => t.user_id === u.user_id).reverse() });
  },
  winnersHistory(f) {
    const rows = wins.filter((w) => w.type === f.type).reverse()
      .map((w) => ({ name: findUser(w.user_id).username, created_date: w.created_date, win_amount: w.win_amount }));
    return envelope(1, '', { data: rows });
  },
  winContestList(f, u) {
    const rows = wins.filter((w) => w.user_id === u.user_id).reverse()
      .map((w) => ({ win_id: w.win_id, image: w.image, name: w.title, created_date: w.created_date, win_amount: w.win_amount, is_claim: w.is_claim }));
    return envelope(1, '', { data: rows });
  },
  claimPrice(f, u) {
    const w = wins.find((x) => x.win_id === f.win_id && x.user_id === u.user_id);
    if (!w) return envelope(0, 'No such win.');
    if (w.is_claim === '1') return envelope(0, 'This prize has already been claimed.');
    w.is_claim = '1';
    u.balance += Number(w.win_amount);
    return envelope(1, `${w.win_amount} coins have been added to your balance.`);
  },
};

function settle(u) {
  const amount = earned(u);
  u.balance += amount;
  history.push({ history_id: String(nextId++), user_id: u.user_id, type: 'Mining', earn_sat: amount.toFixed(4),
    history_date: stamp(sessionEnd(u)), created_date: stamp(u.miningStart), updated_date: stamp(now()),
    mining_time: String(settings.sessionSeconds), image: '', isAds: '0', is_active: '0' });
  u.miningStart = null;
}

// Multipart bodies are parsed here: the app names its picture part 'profile"; filename="image.png" ',
// which leaves a stray quote in the part's header that common parsers reject.
function parseMultipart(body, boundary) {
  const fields = {};
  const delimiter = Buffer.from('--' + boundary.replace(/"/g, ''));
  let at = body.indexOf(delimiter);
  while (at >= 0) {
    const next = body.indexOf(delimiter, at + delimiter.length);
    if (next < 0) break;
    const part = body.subarray(at + delimiter.length + 2, next - 2);
    const split = part.indexOf('\r\n\r\n');
    const headers = part.subarray(0, split).toString();
    const name = /name="([^"]*)"/.exec(headers);
    if (name) {
      const value = part.subarray(split + 4);
      fields[name[1]] = /filename=/.test(headers) ? value : value.toString();
    }
    at = next;
  }
  return fields;
}

function readForm(req) {
  return new Promise((resolve, reject) => {
    const type = req.headers['content-type'] || '';
    if (type.startsWith('multipart/form-data')) {
      const chunks = [];
      req.on('data', (c) => chunks.push(c));
      req.on('end', () => resolve(parseMultipart(Buffer.concat(chunks), type.split('boundary=')[1])));
      req.on('error', reject);
      return;
    }
    let body = '';
    req.on('data', (c) => { body += c; });
    req.on('end', () => resolve(type.includes('json') ? JSON.parse(body || '{}') : Object.fromEntries(new URLSearchParams(body))));
    req.on('error', reject);
  });
}

function send(res, status, value, type) {
  res.writeHead(status, { 'Content-Type': type || 'application/json' });
  res.end(type ? value : JSON.stringify(value));
}

async function handle(req, res) {
  const url = new URL(req.url, 'http://localhost');
  const parts = url.pathname.split('/').filter(Boolean);
  if (req.method === 'GET' && parts[0] === 'firebase') {
    let node = seed.firebase;
    for (const p of parts.slice(1).join('/').replace(/\.json$/, '').split('/').filter(Boolean)) node = node == null ? null : node[p];
    return send(res, 200, node === undefined ? null : node);
  }
  if (req.method === 'GET' && parts[0] === 'uploads' && /^[0-9a-f]+\.png$/.test(parts[1] || '')) {
    const file = path.join(uploads, parts[1]);
    return fs.existsSync(file) ? send(res, 200, fs.readFileSync(file), 'image/png') : send(res, 404, { error: 'not found' });
  }
  if (req.method === 'POST' && url.pathname === '/_settings') {
    for (const [k, v] of Object.entries(await readForm(req))) settings[k] = Number(v);
    return send(res, 200, settings);
  }
  const name = parts[0] === 'api' && parts[1] === 'User' ? parts[2] : null;
  if (req.method !== 'POST' || !api[name]) return send(res, 404, { error: 'not found' });
  const f = await readForm(req);
  drawRounds();
  if (name !== 'logOut' && Number(req.headers.version || 0) < Number(settings.androidVersion)) {
    return send(res, 200, envelope(7, 'A new version of the app is available. Please update to continue.',
      { app_update: { android_version: String(settings.androidVersion) } }));
  }
  let u = null;
  if (userField[name]) {
    u = findUser(f[userField[name]]);
    if (!u) return send(res, 200, envelope(0, 'Unknown user.'));
    if (!u.token || u.token !== req.headers.token) {
      return send(res, 200, envelope(8, 'Your account was signed in on another device.'));
    }
  }
  return send(res, 200, api[name](f, u, req));
}

const server = http.createServer((req, res) => {
  handle(req, res).catch((e) => send(res, 500, { error: String(e) }));
});
const io = new Server(server);

// Each socket that asked for a user's home details gets them again whenever another user or the clock changes them.
const watchers = new Map(); // socket -> user id
function pushHomeDetails(userId) {
  const u = findUser(userId);
  for (const [socket, id] of watchers) if (id === userId) socket.emit('getHomeDetails', homeDetails(u));
}

io.on('connection', (socket) => {
  socket.on('getHomeDetails', (userId) => {
    const u = findUser(userId);
    if (u) watchers.set(socket, u.user_id);
    socket.emit('getHomeDetails', u ? homeDetails(u) : envelope(0, 'Unknown user.'));
  });
  socket.on('disconnect', () => watchers.delete(socket));
});
drawRounds();
server.listen(settings.port, '127.0.0.1', () => console.log(`stub backend on http://127.0.0.1:${settings.port}`));
