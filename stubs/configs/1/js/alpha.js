bank.name = 'alpha';
console.log(bank.name);
