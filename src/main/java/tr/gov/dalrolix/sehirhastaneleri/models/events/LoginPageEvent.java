/*
 * Requests a login-flow page, named by the nested LoginPages enum, with any extra arguments in a
 * varargs array.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

public class LoginPageEvent {

    public enum LoginPages {
        WELCOME,
        SIGNIN,
        SIGNUP,
        CONFIRMATION,
        REMINDER,
        RESET,
        KIOSK,
        STARTACTIVITY
    }

    private Object[] args;

    private LoginPages page;

    public LoginPageEvent(LoginPages page, Object... args) {
        this.page = page;
        // Called with no extra arguments, args is an empty array.
        this.args = args;
    }

    public LoginPages getPage() {
        return page;
    }

    public Object[] getArgs() {
        return args;
    }

}
