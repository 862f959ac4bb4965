// Stand-in for the maker's sign-in service (passport.dict.cn, mobile/*.json), part of the replacement server (see
// DictServer): accounts kept in memory, registered by e-mail or by mobile, logged in by name, e-mail or mobile with
// the stored password; the SMS codes and reset mails it "sends" are written to its log (System.out).
package dictserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class Passport {

    /** One account: its names, password, and the auth token its logins get. */
    static final class Account {
        final String uid;
        final String auth;
        final String name;
        final String email;
        String mobile;
        String password;

        Account(String uid, String name, String email, String mobile, String password) {
            this.uid = uid;
            this.auth = Lookups.md5(uid + System.nanoTime());
            this.name = name;
            this.email = email;
            this.mobile = mobile;
            this.password = password;
        }
    }

    private static Passport running;

    private final DictServer server;
    private final SecureRandom random = new SecureRandom();
    /** The accounts by lower-case name, e-mail and mobile. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private final Map<String, Account> byAuth = new ConcurrentHashMap<String, Account>();
    /** The last code sent to each mobile. */
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();

    Passport(DictServer server) {
        this.server = server;
        running = this;
    }

    /** The last SMS code the stand-in sent to the mobile, or null. */
    public static String lastCode(String mobile) {
        return running.codes.get(mobile);
    }

    /** The account the auth token was issued to, or null. */
    Account byAuth(String auth) {
        return auth == null ? null : byAuth.get(auth);
    }

    /** The value of name= with the client id the app glues to it cut off. */
    private String value(DictServer.Call call, String name) {
        String value = call.param(name);
        String cid = server.findCid(call.params);
        if (value != null && cid != null && value.contains(cid)) {
            value = value.substring(0, value.indexOf(cid));
        }
        return value == null ? "" : value.trim();
    }

    private Account find(String key) {
        return key.isEmpty() ? null : accounts.get(key.toLowerCase());
    }

    private void sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        System.out.println("dictserver passport: SMS to " + mobile + ": code " + code);
    }

    /** True when the code is the last one sent to the mobile; a code serves once. */
    private boolean takeCode(String mobile, String code) {
        return !code.isEmpty() && codes.remove(mobile, code);
    }

    private static String ok() {
        return "{\"status\":\"OK\"}";
    }

    /** A refusal whose msg is plain text. */
    private static String fail(String message) throws Exception {
        return new JSONObject().put("status", "fail").put("msg", message).toString();
    }

    /** A refusal whose msg is a JSON text naming the field at fault, as the login and register forms read it. */
    private static String fail(String field, String message) throws Exception {
        return fail(new JSONObject().put(field, message).toString());
    }

    /** login.json: the account by name, e-mail or mobile, and its password; the auth is signed in on success. */
    DictServer.Route login() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                Account account = find(value(call, "account"));
                if (account == null) {
                    call.reply(fail("not_exist", "There is no account by that name."));
                } else if (!account.password.equals(value(call, "password"))) {
                    call.reply(fail("incrrect_password", "The password is wrong."));
                } else {
                    server.sessions.add(account.auth);
                    call.reply(new JSONObject().put("status", "OK").put("auth", account.auth).put("uid", account.uid)
                            .put("mobile", account.mobile).put("username", account.name).toString());
                }
            }
        };
    }

    /** register.json: a new account by e-mail, or by mobile with the code sent to it. */
    DictServer.Route register() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                String name = value(call, "user[username]");
                String email = value(call, "user[email]");
                String mobile = value(call, "user[mobile]");
                String password = value(call, "user[password]");
                boolean byMobile = "mobile".equals(value(call, "rtype"));
                synchronized (accounts) {
                    if (find(name) != null) {
                        call.reply(fail("username", "That name is taken."));
                    } else if (byMobile ? mobile.isEmpty() || find(mobile) != null : email.isEmpty() || find(email) != null) {
                        call.reply(byMobile ? fail("mobile", "That mobile is registered already.")
                                : fail("email", "That e-mail is registered already."));
                    } else if (byMobile && !takeCode(mobile, value(call, "user[captcha]"))) {
                        call.reply(fail("captcha", "The code is wrong."));
                    } else {
                        Account account = new Account(String.valueOf(1000 + byAuth.size()), name, byMobile ? "" : email,
                                byMobile ? mobile : "", password);
                        byAuth.put(account.auth, account);
                        for (String key : new String[] {name, account.email, account.mobile}) {
                            if (!key.isEmpty()) {
                                accounts.put(key.toLowerCase(), account);
                            }
                        }
                        System.out.println("dictserver passport: registered " + name);
                        call.reply(ok());
                    }
                }
            }
        };
    }

    /**
     * The SMS code routes: get_reg_sms.json (a mobile no account has), get_reset_pwd_sms.json (the mobile of an
     * account) and bindcode.json (a mobile no other account has, for the signed-in account to bind or unbind).
     */
    DictServer.Route sms(final boolean forAccount, final boolean forBinding) {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                String mobile = value(call, "mobile");
                Account owner = find(mobile);
                Account user = forBinding ? byAuth(value(call, "auth")) : null;
                if (forBinding && user == null) {
                    call.reply(fail("mobile", "Please log in first."));
                } else if (forAccount ? owner == null : owner != null && owner != user) {
                    call.reply(fail("mobile", forAccount ? "No account has that mobile." : "That mobile is registered already."));
                } else {
                    sendCode(mobile);
                    call.reply(ok());
                }
            }
        };
    }

    /** email_getpwd.json: mails the account of the e-mail a reset link. */
    DictServer.Route mailReset() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                String email = value(call, "email");
                if (find(email) == null || !email.contains("@")) {
                    call.reply(fail("user", "No account has that e-mail."));
                } else {
                    System.out.println("dictserver passport: mail to " + email + ": a link to reset the password");
                    call.reply(ok());
                }
            }
        };
    }

    /** resetpass.json: a new password for the account of the mobile, with the code sent to it. */
    DictServer.Route resetPassword() {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                String mobile = value(call, "account");
                Account account = find(mobile);
                String pass = value(call, "pass");
                if (account == null) {
                    call.reply(fail("user", "No account has that mobile."));
                } else if (pass.isEmpty() || !pass.equals(value(call, "passcfm"))) {
                    call.reply(fail("passcfm", "The passwords differ."));
                } else if (!takeCode(mobile, value(call, "verify_code"))) {
                    call.reply(fail("captcha", "The code is wrong."));
                } else {
                    account.password = pass;
                    call.reply(ok());
                }
            }
        };
    }

    /**
     * modify_pass.json (the old password checked) and modify_pass_by_mobile.json (the code sent to the account's
     * mobile checked): a new password for the signed-in account.
     */
    DictServer.Route changePassword(final boolean byMobile) {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                Account account = byAuth(value(call, "auth"));
                String pass = value(call, "pass");
                if (account == null) {
                    call.reply(fail("Please log in again."));
                } else if (pass.isEmpty() || !pass.equals(value(call, "passcfm"))) {
                    call.reply(fail("The passwords differ."));
                } else if (byMobile ? !value(call, "mobile").equals(account.mobile)
                        || !takeCode(account.mobile, value(call, "captcha"))
                        : !account.password.equals(value(call, "oldpass"))) {
                    call.reply(fail(byMobile ? "The code is wrong." : "The current password is wrong."));
                } else {
                    account.password = pass;
                    call.reply(ok());
                }
            }
        };
    }

    /** bind_mobile.json and unbind_mobile.json: the signed-in account's mobile set or cleared, with the code. */
    DictServer.Route bindMobile(final boolean bind) {
        return new DictServer.Route() {
            public void answer(DictServer.Call call) throws Exception {
                Account account = byAuth(value(call, "auth"));
                String mobile = value(call, "mobile");
                synchronized (accounts) {
                    if (account == null) {
                        call.reply(fail("Please log in again."));
                    } else if (bind ? find(mobile) != null : !mobile.equals(account.mobile)) {
                        call.reply(fail(bind ? "That mobile is bound already." : "That is not the account's mobile."));
                    } else if (!takeCode(mobile, value(call, "captcha"))) {
                        call.reply(fail("The code is wrong."));
                    } else {
                        accounts.remove(account.mobile);
                        account.mobile = bind ? mobile : "";
                        if (bind) {
                            accounts.put(mobile, account);
                        }
                        call.reply(ok());
                    }
                }
            }
        };
    }
}
