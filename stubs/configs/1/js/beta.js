bank.name = 'beta';
